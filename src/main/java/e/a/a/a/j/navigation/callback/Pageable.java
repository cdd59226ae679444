package e.a.a.a.j.navigation.callback;

/**
 * Declares no members. The IView type parameter appears in none.
 */
public interface Pageable<IView> {
    //Marker interface
}
