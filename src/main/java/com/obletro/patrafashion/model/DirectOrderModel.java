package com.obletro.patrafashion.model;

/**
 * Body and reply of APIInterfaceDirectOrder.createUser; nothing reads a member of it.
 */
public class DirectOrderModel {
}
