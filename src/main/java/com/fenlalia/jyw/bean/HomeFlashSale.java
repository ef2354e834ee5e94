package com.fenlalia.jyw.bean;

/**
 * Empty class with no fields or methods, holding no data.
 */
public class HomeFlashSale {
}
