/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.fenlalia.jyw.event;

public class CustomerModel {
}
