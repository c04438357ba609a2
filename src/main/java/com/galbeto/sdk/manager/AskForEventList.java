/*
 * String list that starts with two event names in order, askForPhoto then askForPhotoUploaded.
 */
package com.galbeto.sdk.manager;

import java.util.ArrayList;

class AskForEventList extends ArrayList<String> {

    final AskForManager manager;
    AskForEventList(AskForManager manager) {
        this.manager = manager;
        add("askForPhoto");
        add("askForPhotoUploaded");
    }

}
