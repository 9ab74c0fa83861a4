/*
 * Four values; their ordinals follow declaration order, with Type_Battery_Connect at 0.
 */
package com.pelvinex.core.cover.data.manager;

/** What brought the cover up, which decides where an ad is asked for. */
public enum CoverEventType {
    Type_Battery_Connect,
    Type_Battery_DisConnect,
    Type_Msg_AutoBright,
    Type_User_Bright
}
