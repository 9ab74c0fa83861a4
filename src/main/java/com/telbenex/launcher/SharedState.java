package com.telbenex.launcher;

/**
 * The state that SingletonHolder creates once per process. Nothing in the program reads or
 * writes any of it yet, so it holds nothing.
 */
final class SharedState {
}
