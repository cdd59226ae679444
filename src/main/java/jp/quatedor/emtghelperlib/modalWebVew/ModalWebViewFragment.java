package jp.quatedor.emtghelperlib.modalWebVew;

import b.k.a.h;

/**
 * Declares no members; all behaviour comes from h.
 */
public class ModalWebViewFragment extends h {
}
