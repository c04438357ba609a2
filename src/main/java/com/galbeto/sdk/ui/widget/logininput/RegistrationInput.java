/*
 * Contract for form sections that fill themselves from RegistrationData, write back to it and
 * validate their input.
 */
package com.galbeto.sdk.ui.widget.logininput;

import com.galbeto.sdk.model.RegistrationData;

public interface RegistrationInput {
    void loadFrom(RegistrationData data);

    void saveTo(RegistrationData data);

    boolean isValid();
}
