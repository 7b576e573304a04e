/*
 * Food the config can pick, each with its item id and the hitpoints one piece is counted as
 * healing.
 */
package gg.normetro.lorriRa;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum FoodType {
    TUNA(361, 10),
    LOBSTER(379, 12),
    SWORDFISH(373, 14),
    MONKFISH(7946, 16),
    SHARK(385, 20);

    private final int id;

    private final int healAmount;
}
