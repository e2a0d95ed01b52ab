/*
 * Sorts the given int array ascending in place, so getSorted returns the same array object the
 * constructor received.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

public class RechargeSortingHelper
{

    private int[] array;

    public RechargeSortingHelper(int[] array) {
        this.array = array;
    }

    public void quickSort(){
        int lastIndex = array.length;
        // Each pass swaps adjacent pairs that are out of order and moves the largest remaining
        // value to the end. For example, [3, 1, 2] becomes [1, 2, 3] after the first pass.
        for (int i = 0; i < lastIndex - 1; i++) {
            for (int j = 0; j < lastIndex - i - 1; j++) {
                if (array[j] > array[j + 1]) {
                    int temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
            }
        }

    }

    public int[] getSorted(){
        return array;
    }
}
