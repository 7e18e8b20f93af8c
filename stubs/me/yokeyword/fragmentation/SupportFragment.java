// Stand-in for the Fragmentation library (not served): a plain androidx Fragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * A plain Fragment here, without the library's fragment-stack methods and delegate.
 */
public class SupportFragment extends Fragment {

    public SupportFragment() {
    }
}
