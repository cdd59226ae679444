package e.a.a.a.j.navigation.callback;

/**
 * Declares no members. Implementing it only tags the type.
 */
public interface TouchGuardExempt {
    //marker interface
}
