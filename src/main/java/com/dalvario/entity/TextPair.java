/*
 * Four public string slots grouped as one plain value, all null until assigned.
 */
package com.dalvario.entity;

public final class TextPair {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
