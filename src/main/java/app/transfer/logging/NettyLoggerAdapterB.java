package app.transfer.logging;

/**
 * Adds nothing to NettyLoggerBase; it is only a distinct type.
 */
public class NettyLoggerAdapterB extends NettyLoggerBase{
}
