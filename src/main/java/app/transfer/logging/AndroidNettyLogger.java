/*
 * Sends Netty's debug, info, warn and error messages to Android Log under the tag NettyLogger.
 * Messages that take arguments are built by fill, which replaces one "{}" at a time in argument
 * order. Trace output, every overload that takes a Throwable, and the level-generic log methods do
 * nothing. isEnabled returns true for every level, trace included.
 */
package app.transfer.logging;

import android.util.Log;

import io.netty.util.internal.logging.InternalLogLevel;
import io.netty.util.internal.logging.InternalLogger;

import java.util.regex.Matcher;

public class AndroidNettyLogger implements InternalLogger {
    /**
     * Puts the argument's text in place of the first "{}". The text is taken literally, so a "$"
     * or "\\" in it (class names, paths) stays as it is.
     */
    private static String fill(String format, Object arg) {
        // Each call takes the first remaining "{}", so an argument whose text contains "{}" is
        // filled by the next argument: fill(fill("a {} b {}", "x{}"), "y") gives "a xy b {}".
        return format.replaceFirst("\\{\\}", Matcher.quoteReplacement(String.valueOf(arg)));
    }

    @Override
    public String name() {
        // The same name is returned whatever class the logger serves.
        return "NettyLogger";
    }

    @Override
    public boolean isTraceEnabled() {
        // Together with the empty trace methods below, this means nothing at trace level is
        // printed.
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
        Log.d("NettyLogger", fill(format, arg));
    }

    @Override
    public void debug(String format, Object argA, Object argB) {
        Log.d("NettyLogger", fill(fill(format, argA), argB));
    }

    @Override
    public void debug(String format, Object... arguments) {
        // Fills placeholders left to right; "{} of {}" with arguments 3 and 5 gives "3 of 5".
        // Extra arguments find no "{}" and change nothing, and missing ones leave "{}" in the
        // text.
        for (int i = 0; i < arguments.length; i++) {
            format = fill(format, arguments[i]);
        }
        Log.d("NettyLogger", format);
    }

    /**
     * Overloads that take a Throwable are empty, so the message and the exception are both
     * dropped.
     */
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
        // Like the other overloads, the argument fills the first "{}".
        Log.i("NettyLogger", fill(format, arg));
    }

    @Override
    public void info(String format, Object argA, Object argB) {
        Log.i("NettyLogger", fill(fill(format, argA), argB));
    }

    @Override
    public void info(String format, Object... arguments) {
        // Same placeholder loop as the debug overload, logged with Log.i.
        for (int i = 0; i < arguments.length; i++) {
            format = fill(format, arguments[i]);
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
        Log.w("NettyLogger", fill(format, arg));
    }

    @Override
    public void warn(String format, Object argA, Object argB) {
        Log.w("NettyLogger", fill(fill(format, argA), argB));
    }

    @Override
    public void warn(String format, Object... arguments) {
        for (int i = 0; i < arguments.length; i++) {
            // Same placeholder loop, logged with Log.w.
            format = fill(format, arguments[i]);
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
        // Every error overload with arguments fills "{}" placeholders, as Netty writes them.
        Log.e("NettyLogger", fill(format, arg));
    }

    @Override
    public void error(String format, Object argA, Object argB) {
        Log.e("NettyLogger", fill(fill(format, argA), argB));
    }

    @Override
    public void error(String format, Object... arguments) {
        for (int i = 0; i < arguments.length; i++) {
            // Same placeholder loop, logged with Log.e.
            format = fill(format, arguments[i]);
        }
        Log.e("NettyLogger", format);
    }

    @Override
    public void error(String msg, Throwable t) {

    }

    @Override
    public void error(Throwable t) {

    }

    /**
     * Reports every level as enabled, but the log methods below discard everything.
     */
    @Override
    public boolean isEnabled(InternalLogLevel level) {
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
