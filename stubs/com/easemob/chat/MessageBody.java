// Stand-in for the EaseMob IM SDK (com.easemob.chat.MessageBody): the content of a message; each
// kind of message has its own subclass.
package com.easemob.chat;

public abstract class MessageBody {
}
