// Stand-in for the chat service behind the connect link: it records the conversations that it was
// asked to show.
package chat

class ChatHandler {
    val shownConversations = ArrayList<String?>()

    fun showConversation(conversationId: String?) {
        shownConversations.add(conversationId)
    }
}
