/*
 * Empty class with no members.
 */
package com.belmevik.library.activity.quizRoom;

public class ChannelHandlerService  {
}
