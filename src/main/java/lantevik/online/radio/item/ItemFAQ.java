/*
 * Immutable question and answer pair, built by LoadFAQ from one FAQ JSON object.
 */
package lantevik.online.radio.item;

public class ItemFAQ {

    private final String question, answer;

    public ItemFAQ(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
