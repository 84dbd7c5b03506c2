/*
 * Stand-in for the chat SDK's IUnReadMessageObserver (io.rong.imkit.manager): told the unread
 * total of the conversation types it watches whenever it changes.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
