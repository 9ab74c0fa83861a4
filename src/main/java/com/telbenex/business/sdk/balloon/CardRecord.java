/*
 * Identifies a shown card by its type and id, so duplicates collapse in hash-based collections.
 */
package com.telbenex.business.sdk.balloon;

/**
 * A card the balloon showed, for its show report: the card's type and id. Two records of the same
 * type and id are the same card.
 */
class CardRecord {
    String cardType;
    String cardId;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardRecord)) {
            return false;
        }
        CardRecord other = (CardRecord) o;
        // String.valueOf turns a null field into the text "null", so two null fields compare
        // equal; hashCode uses the same conversion to stay consistent with equals.
        return String.valueOf(cardType).equals(String.valueOf(other.cardType))
                && String.valueOf(cardId).equals(String.valueOf(other.cardId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(cardType).hashCode() * 31 + String.valueOf(cardId).hashCode();
    }
}
