package com.pellevel.fgBean;

// Only a field type in UserCenterState; nobody reads its members.
public class AccountInfoBean {

}
