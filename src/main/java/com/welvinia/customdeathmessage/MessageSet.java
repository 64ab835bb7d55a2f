/*
 * Message templates for one world, filled by DeathConfig.load.
 */
package com.welvinia.customdeathmessage;

class MessageSet {
    String message;
    String primaryMessage;
    String secondaryMessage;
}
