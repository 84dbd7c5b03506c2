package com.norbetor.android.exception;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: raised when SDK data cannot be made into an object.
 */
public class FMObjectException extends Exception {
    public FMObjectException(String message) {
        super(message);
    }
}
