package sdk.core.internal.message;

public interface MessageProvider {
    String getMessage();
}
