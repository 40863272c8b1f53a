/*
 * Checked exception that carries only a message, so a declined confirmation can be caught apart
 * from real failures.
 */
package com.sun.rave.project;

/**
 * Thrown when the user cancels an operation that asked for confirmation; callers stay silent.
 */
public class UserCancelledException extends Exception {

    public UserCancelledException(String message) {
        super(message);
    }
}
