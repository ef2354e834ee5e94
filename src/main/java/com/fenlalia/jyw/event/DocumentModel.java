/*
 * Empty class; LoginFastFragment posts an instance on EventBus when the WeChat icon is tapped.
 */
package com.fenlalia.jyw.event;

public class DocumentModel {
}
