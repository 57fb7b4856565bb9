package com.dalrivo.network;

/**
 * Every hight request is polled before any normal one.
 */
public enum NetPriority {
    hight,normal
}
