/*
 * Declares operations taking a Task (exec, cron) or an Event (push, broadcast), adding and
 * removing listeners with or without a named group, managing whole groups, plus reinit and dump;
 * no behaviour is defined here.
 */
package com.alterel;

import com.alterel.model.Event;
import com.alterel.model.EventListener;
import com.alterel.model.ListenerGroup;
import com.alterel.model.Task;

public interface ICore {
    void reinit();

    void exec(Task task);

    void cron(Task task);

    void push(Event event);

    void broadcast(Event event);

    void addListenerGroup(String group);

    ListenerGroup removeListenerGroup(String group);

    void addListener(EventListener el);

    void addListener(String group, EventListener el);

    void removeListener(EventListener el);

    void removeListener(String group, EventListener el);

    void clearAllListener(String group);

    void dump();
}
