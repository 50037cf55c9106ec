/*
 * Sorts a fixed int array in place with recursive quicksort and prints it before and after. sort
 * splits the range at the index partition returns and recurses on each side; partition takes the
 * first element as the pivot and fills holes alternately from the right and left ends.
 */
package com.evvenor.tingche.test;

public class Sort {

    private static int[] array = {33, 4, 56, 3, 2, 4, 2, 56, 65, 44, 334, 34, 776};

    public static void main(String[] args) {

        for (int a = 0; a < array.length; a++) {

            System.out.print(" " + array[a]);
        }

        System.out.println("");


        sort(0, array.length - 1);

        for (int b = 0; b < array.length; b++) {

            System.out.print(" " + array[b]);
        }

    }


    private static void sort(int start_index, int end_index) {

        int pivotIndex;

        if (start_index < end_index) {

            pivotIndex = partition(start_index, end_index);

            sort(start_index, pivotIndex - 1);

            sort(pivotIndex + 1, end_index);
        }

    }

    private static int partition(int start_index, int end_index) {

        int key = array[start_index];

        while (start_index < end_index) {

            while (start_index < end_index && key <= array[end_index]) {

                end_index--;
            }

            array[start_index] = array[end_index];

            while (start_index < end_index && key >= array[start_index]) {

                start_index++;
            }

            array[end_index] = array[start_index];
        }

        // The indices have met at the last hole, where key belongs. For 3,1,2 the pivot's slot
        // takes 2, the left scan stops at index 2, and 3 goes there, giving 2,1,3 and returning 2.
        array[start_index] = key;

        return start_index;


    }
}
