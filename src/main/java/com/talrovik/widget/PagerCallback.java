package com.talrovik.widget;

// Callback set on MyViewPager for page events
public abstract interface PagerCallback
{
}
