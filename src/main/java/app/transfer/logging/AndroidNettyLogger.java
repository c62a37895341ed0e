package app.transfer.logging;

import android.util.Log;

import io.netty.util.internal.logging.InternalLogLevel;
import io.netty.util.internal.logging.InternalLogger;

/**
 * Sends Netty logging to the Android log under one fixed tag. Trace is off, and every overload
 * taking a Throwable writes nothing.
 */
public class AndroidNettyLogger implements InternalLogger {
    @Override
    public String name() {
        return "NettyLogger";
    }

    @Override
    public boolean isTraceEnabled() {
        // Trace reports disabled, and every trace overload writes nothing.
        return false;
    }

    @Override
    public void trace(String msg) {

    }

    @Override
    public void trace(String format, Object arg) {

    }

    @Override
    public void trace(String format, Object argA, Object argB) {

    }

    @Override
    public void trace(String format, Object... arguments) {

    }

    @Override
    public void trace(String msg, Throwable t) {

    }

    @Override
    public void trace(Throwable t) {

    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String msg) {
        Log.d("NettyLogger", msg);
    }

    @Override
    public void debug(String format, Object arg) {
        // Each "{}" is replaced in order by one argument. For example, "a {} b {}" with 1 and 2
        // gives "a 1 b 2". Extra arguments are dropped and unmatched "{}" stay as written.
        Log.d("NettyLogger", format.replaceFirst("\\{\\}", arg.toString()));
    }

    @Override
    public void debug(String format, Object argA, Object argB) {
        Log.d("NettyLogger", format.replaceFirst("\\{\\}", argA.toString()).replaceFirst("\\{\\}", argB.toString()));
    }

    @Override
    public void debug(String format, Object... arguments) {
        // Arguments fill the "{}" placeholders left to right. When the arguments run out, the
        // remaining placeholders stay as written.
        for (int i = 0; i < arguments.length; i++) {
            format = format.replaceFirst("\\{\\}", arguments[i].toString());
        }
        Log.d("NettyLogger", format);
    }

    @Override
    public void debug(String msg, Throwable t) {

    }

    @Override
    public void debug(Throwable t) {

    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public void info(String msg) {
        Log.i("NettyLogger", msg);
    }

    @Override
    public void info(String format, Object arg) {
        // This overload uses String.format, so it expects "%s" placeholders, not "{}".
        Log.i("NettyLogger", String.format(format, arg));
    }

    @Override
    public void info(String format, Object argA, Object argB) {
        Log.i("NettyLogger", format.replaceFirst("\\{\\}", argA.toString()).replaceFirst("\\{\\}", argB.toString()));
    }

    @Override
    public void info(String format, Object... arguments) {
        for (int i = 0; i < arguments.length; i++) {
            format = format.replaceFirst("\\{\\}", arguments[i].toString());
        }
        Log.i("NettyLogger", format);
    }

    @Override
    public void info(String msg, Throwable t) {

    }

    @Override
    public void info(Throwable t) {

    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String msg) {
        Log.w("NettyLogger", msg);
    }

    @Override
    public void warn(String format, Object arg) {
        Log.w("NettyLogger", format.replaceFirst("\\{\\}", arg.toString()));
    }

    @Override
    public void warn(String format, Object argA, Object argB) {
        Log.w("NettyLogger", format.replaceFirst("\\{\\}", argA.toString()).replaceFirst("\\{\\}", argB.toString()));
    }

    @Override
    public void warn(String format, Object... arguments) {
        for (int i = 0; i < arguments.length; i++) {
            format = format.replaceFirst("\\{\\}", arguments[i].toString());
        }
        Log.w("NettyLogger", format);
    }

    @Override
    public void warn(String msg, Throwable t) {

    }

    @Override
    public void warn(Throwable t) {

    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void error(String msg) {
        Log.e("NettyLogger", msg);
    }

    @Override
    public void error(String format, Object arg) {
        // Every error overload with arguments uses String.format, so formats need "%s", not "{}".
        Log.e("NettyLogger", String.format(format, arg));
    }

    @Override
    public void error(String format, Object argA, Object argB) {
        Log.e("NettyLogger", String.format(format, argA, argB));
    }

    @Override
    public void error(String format, Object... arguments) {
        Log.e("NettyLogger", String.format(format, arguments));
    }

    @Override
    public void error(String msg, Throwable t) {

    }

    @Override
    public void error(Throwable t) {

    }

    @Override
    public boolean isEnabled(InternalLogLevel level) {
        // Reports every level as enabled, but the log(level, ...) overloads write nothing.
        return true;
    }

    @Override
    public void log(InternalLogLevel level, String msg) {

    }

    @Override
    public void log(InternalLogLevel level, String format, Object arg) {

    }

    @Override
    public void log(InternalLogLevel level, String format, Object argA, Object argB) {

    }

    @Override
    public void log(InternalLogLevel level, String format, Object... arguments) {

    }

    @Override
    public void log(InternalLogLevel level, String msg, Throwable t) {

    }

    @Override
    public void log(InternalLogLevel level, Throwable t) {

    }
}
