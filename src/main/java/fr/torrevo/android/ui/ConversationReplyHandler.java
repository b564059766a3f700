/*
 * Turns a text callback into an update of one conversation bubble. invoke casts its argument to
 * String and passes it, with the stored index and ConversationContext, to replaceEllipsisBubble
 * when kind is 0, or to replaceMiaBubbleText otherwise.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

import unnamed.ConversationContext;

/** Rappel texte délégué à l'une des deux suites de repondre selon le type. */
public final class ConversationReplyHandler implements Function1 {
    public final byte $kind;
    /**
     * Bubble position passed unchanged to either target; no range check is done here.
     */
    public final int $index;
    public final ConversationContext $this_repondre;

    public ConversationReplyHandler(byte kind, int index, ConversationContext conversation) {
        this.$kind = kind;
        this.$index = index;
        this.$this_repondre = conversation;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.$kind;
        int index = this.$index;
        ConversationContext conversation = this.$this_repondre;
        String texte = (String) p0;
        switch (kind) {
            case 0:
                return ConversationKt$Conversation$repondre$2.replaceEllipsisBubble(index, conversation, texte);
            default:
                return ConversationKt$Conversation$repondre$2.replaceMiaBubbleText(index, conversation, texte);
        }
    }
}
