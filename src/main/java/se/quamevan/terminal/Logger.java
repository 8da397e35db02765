/*
 * Static logging entry point that receives a tag and a message text.
 */
package se.quamevan.terminal;

public class Logger {
    public static void log(String tag, String message){
    }
}
