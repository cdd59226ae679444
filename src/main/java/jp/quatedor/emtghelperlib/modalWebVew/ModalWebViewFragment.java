package jp.quatedor.emtghelperlib.modalWebVew;

import androidx.fragment.app.Fragment;

/**
 * Declares no members; all behaviour comes from Fragment.
 */
public class ModalWebViewFragment extends Fragment {
}
