/*
 * Declares no members, so it offers only what Object gives.
 */
package com.rallefen.talking.bear;

public class ScreenBase 
{
}
