package app.transfer.logging;

/**
 * Adds nothing to MessageBody; it is only a distinct type.
 */
public class TextMessageBody extends MessageBody{
}
