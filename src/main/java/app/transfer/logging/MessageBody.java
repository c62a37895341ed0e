/*
 * Declares an empty public class with no declared members.
 */
package app.transfer.logging;

public class MessageBody {
}
