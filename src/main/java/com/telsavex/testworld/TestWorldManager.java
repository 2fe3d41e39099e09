package com.telsavex.testworld;

/** Only the type TelsaVex's getter and setter hold; nothing in the plug-in creates one or says what it does. */
public class TestWorldManager {
}
