/*
 * Nine states, from NeedPhone to Unknown, with no fields or methods.
 */
package cn.com.syvodor.account;

public enum AuthState {
    NeedPhone,
    NeedVerify,
    DeviceChanged,
    PermissionDenied,
    NeedApply,
    WaitForActive,
    NeedUpdate,
    LimitOut,
    Unknown;
}
