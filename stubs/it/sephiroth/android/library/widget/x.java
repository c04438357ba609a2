// Stand-in for it.sephiroth's AdapterView.OnItemClickListener (obfuscated name x, as the app writes
// it): a(parent, view, position, id) = onItemClick.
package it.sephiroth.android.library.widget;

import android.view.View;

public interface x {
    void a(AdapterView<?> parent, View view, int position, long id);
}
