package com.evvenor.tingche.event;

// Posted after the user profile was saved; UserCenterActivity reloads the user.
public class ModifyUserInfoEvent {
}
