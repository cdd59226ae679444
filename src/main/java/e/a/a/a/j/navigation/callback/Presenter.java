package e.a.a.a.j.navigation.callback;

/**
 * Declares no members. The IView type parameter appears in none.
 */
public interface Presenter<IView> {
    //Marker interface
}
