/*
 * Declares one switch turning debug behavior on or off in implementers.
 */
package com.aigestudio.wheelpicker;

public interface IDebug {
    void setDebug(boolean debug);
}
