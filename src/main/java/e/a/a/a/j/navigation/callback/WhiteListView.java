package e.a.a.a.j.navigation.callback;

/**
 * Declares no members. Implementers take on no obligations.
 */
public interface WhiteListView {
    //Marker interface
}
