package com.alterel.model;

/**
 * Work the core (ICore) runs now (exec) or on a schedule (cron).
 */
public class Task {
}
