package app.core.provider;

public interface ValueSource {
}
