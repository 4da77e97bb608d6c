package sylarix.master.utils;

// Computes the factorial of large numbers as an array of decimal digits (least significant first)

public class CalculateFactorial {

    /**
     * Starting digit capacity; the array doubles once a product needs more digits.
     */
    public static final int MAX = 1000;
    private int[] res = new int[MAX];

    private int res_size = 1;

    /**
     * Number of valid digits in the last result; entries past it are zero.
     */
    public int getRes() {return res_size;}

    /**
     * For n below 2, negatives included, the result is the single digit 1. For example, 5 gives
     * res starting 0,2,1 with getRes 3, which reads as 120. Results live in the instance, so calls
     * on one instance must not overlap.
     */
    public int[] factorial(int n) {
        res = new int[MAX]; // each call starts again from 1
        res_size = 1;
        res[0] = 1;
        for (int x = 2; x <= n; x++)
            res_size = multiply(x, res_size);

        return res;
    }

    private int multiply(int x, int size) {
        int carry = 0; // Initialize carry

        // One by one move through all digits of res[]
        for (int i = 0; i < size; i++) {
            // With digits up to 9 and carry below x, prod stays under 10·x, so an int holds it
            // while x is below about 214 million.
            int prod = res[i] * x + carry;

            // Store last digit of 'prod' in res[]
            res[i] = prod % 10;

            // Put rest in carry
            carry = prod / 10;
        }

        // Put carry in res and increase result size
        while (carry != 0) {
            // The returned array can therefore be longer than MAX.
            if (size == res.length) res = java.util.Arrays.copyOf(res, 2 * res.length); // more digits than MAX
            res[size] = carry % 10;
            carry = carry / 10;
            size++;
        }
        return size;
    }
}
