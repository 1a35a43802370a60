/*
 * Finds two bar-and-space patterns in a bitmap by scanning rows of pixels. detectCorners runs
 * scanForCorners once with the first ratio set from the top-left corner, then again with the
 * second set, starting where the first pattern's top row ends. scanForCorners finds a matching
 * row, climbs to the highest matching row, then follows matches downward while both edges stay
 * close. findRatioBounds tests one row by sliding a window of alternating runs, and
 * patternVariance scores each window. One runs buffer is allocated per scan and reset by every row
 * test.
 */
package finder;

import barcode.ResultPoint;

import barcode.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class FinderPatternLocator {
   /**
    * These are the slots in detectCorners' 8-point array for the first scan's top-left, top-right,
    * bottom-left and bottom-right points. The next array places the second scan's four points in
    * the same order.
    */
   public static final int[] topCornerIndexes = {0, 4, 1, 5};
   public static final int[] bottomCornerIndexes = {6, 2, 7, 3};
   /**
    * These are relative run widths, starting with a run of set pixels. The first set sums to 17
    * units and the second to 18, so with 2-pixel units a row needs 34 or 36 pixels of pattern.
    */
   public static final int[] firstPassRatios = {8, 1, 1, 1, 1, 1, 1, 3};
   public static final int[] secondPassRatios = {7, 1, 1, 3, 1, 1, 1, 2, 1};

   // Collects the eight corner points of the start and stop patterns; the list stays empty if neither is found.
   public static ArrayList detectCorners(BitMatrix image) {
      ArrayList allCorners = new ArrayList();
      int height = image.height;
      if (height > 0) {
         ResultPoint[] thisCorners = new ResultPoint[8];
         int width = image.width;
         ResultPoint[] startCorners = scanForCorners(image, height, width, 0, 0, firstPassRatios);
         int[] left = topCornerIndexes;

         int i;
         for(i = 0; i < 4; ++i) {
            thisCorners[left[i]] = startCorners[i];
         }

         int thisTopY = 0;
         int thisTopX = 0;
         // Index 4 holds the first scan's top-right point, so the second scan begins on that row
         // at that right-edge column. When nothing was found, it begins at 0,0.
         ResultPoint topCorner = thisCorners[4];
         if (topCorner != null) {
            thisTopX = (int)topCorner.x;
            thisTopY = (int)topCorner.y;
         }

         ResultPoint[] stopCorners = scanForCorners(image, height, width, thisTopY, thisTopX, secondPassRatios);
         int[] bottomCorners = bottomCornerIndexes;

         for(i = 0; i < 4; ++i) {
            thisCorners[bottomCorners[i]] = stopCorners[i];
         }

         // Index 0 is the first pattern's top-left and index 3 is the second pattern's
         // bottom-right, so either pattern alone is enough to report the set.
         if (thisCorners[0] != null || thisCorners[3] != null) {
            allCorners.add(thisCorners);
         }
      }

      return allCorners;
   }

   // Returns the first and last column of the pattern in row y, or null if the row does not contain it.
   public static int[] findRatioBounds(BitMatrix image, int startX, int y, int maxX, int[] ratio, int[] runs) {
      Arrays.fill(runs, 0, runs.length, 0);
      int prevCount = startX;

      int nextCount;
      // the start may drift left by at most 3 set pixels
      for(nextCount = 0; image.get(prevCount, y) && prevCount > 0; ++nextCount) {
         if (nextCount >= 3) {
            break;
         }

         --prevCount;
      }

      int ratioIndex = 0;
      nextCount = ratio.length;
      boolean isWhite = false;

      int pixel = prevCount;
      for(; pixel < maxX; ++pixel) {
         // With isWhite false, a set pixel extends the current run, so even-indexed runs are set
         // pixels and odd ones are clear. A row that starts on a clear pixel leaves run 0 at zero.
         if (image.get(pixel, y) != isWhite) {
            ++runs[ratioIndex];
         } else {
            if (ratioIndex == nextCount - 1) {
               if (patternVariance(runs, ratio) < 0.42F) {
                  // This returns the first column after the last run, while the end-of-row match
                  // below returns the row's last column.
                  return new int[]{prevCount, pixel};
               }

               // Sliding by one set run and one clear run keeps run 0 a set run. For example, runs
               // 16,2,2,2,2,2,2,6 become 2,2,2,2,2,6,0,0, the start column advances by 18, and the
               // new run then starts at 1.
               prevCount += runs[0] + runs[1];
               System.arraycopy(runs, 2, runs, 0, ratioIndex - 1);
               runs[ratioIndex - 1] = 0;
               runs[ratioIndex] = 0;
               --ratioIndex;
            } else {
               ++ratioIndex;
            }

            runs[ratioIndex] = 1;
            isWhite = !isWhite;
         }
      }

      if (ratioIndex == nextCount - 1 && patternVariance(runs, ratio) < 0.42F) {
         return new int[]{prevCount, pixel - 1};
      } else {
         return null;
      }
   }

   // Finds the first and last rows containing the pattern; all points are null if it spans fewer than 10 rows.
   public static ResultPoint[] scanForCorners(BitMatrix image, int height, int maxX, int minY, int minX, int[] ratio) {
      ResultPoint[] cornerPoints = new ResultPoint[4];
      int ratioLength = ratio.length;
      int[] runs = new int[ratioLength];
      boolean startFound = false;

      int[] topBounds;
      // The coarse search tests every fifth row. The upward walk afterwards recovers the topmost
      // matching row.
      while (minY < height) {
         topBounds = findRatioBounds(image, minX, minY, maxX, ratio, runs);
         if (topBounds != null) {
            // walk upwards while the pattern is still found
            while (minY > 0) {
               int[] nextBounds = findRatioBounds(image, minX, minY - 1, maxX, ratio, runs);
               if (nextBounds == null) {
                  break;
               }

               topBounds = nextBounds;
               --minY;
            }

            cornerPoints[0] = new ResultPoint((float)topBounds[0], (float)minY);
            cornerPoints[1] = new ResultPoint((float)topBounds[1], (float)minY);
            startFound = true;
            break;
         }

         minY += 5;
      }

      int y = minY + 1;
      if (startFound) {
         int missCount = 0;
         int[] lastRange = new int[]{(int)cornerPoints[0].x, (int)cornerPoints[1].x};

         while(y < height) {
            topBounds = findRatioBounds(image, lastRange[0], y, maxX, ratio, runs);
            // A row counts only if both edges moved less than 5 pixels from the previous matching
            // row. This follows a slowly slanting pattern but ignores jumps to other content.
            if (topBounds != null && Math.abs(lastRange[0] - topBounds[0]) < 5 && Math.abs(lastRange[1] - topBounds[1]) < 5) {
               lastRange = topBounds;
               missCount = 0;
            } else {
               // The scan gives up after more than 25 consecutive misses, and a hit resets the
               // count, so short gaps are tolerated.
               if (missCount > 25) {
                  break;
               }

               ++missCount;
            }

            ++y;
         }

         // This steps back to the last matching row. For example, with a last hit at row 100,
         // misses at rows 101 to 126 make missCount 26, and the miss at 127 breaks with y at 127,
         // so y becomes 127 - 27 = 100. Reaching the bottom of the image gives the same result.
         y -= missCount + 1;
         cornerPoints[2] = new ResultPoint((float)lastRange[0], (float)y);
         cornerPoints[3] = new ResultPoint((float)lastRange[1], (float)y);
      }

      // When nothing was found, y is minY + 1 and minY is at or past height, so every point stays
      // null.
      if (y - minY < 10) {
         Arrays.fill(cornerPoints, (Object)null);
      }

      return cornerPoints;
   }

   // Average deviation of the measured runs from the scaled pattern, or infinity if a single run is too far off.
   public static float patternVariance(int[] counters, int[] pattern) {
      int total = counters.length;
      int patternSize = 0;
      int counterSize = 0;

      for(int px = 0; px < total; ++px) {
         counterSize += counters[px];
         patternSize += pattern[px];
      }

      // Fewer pixels than pattern units would make the unit width smaller than one pixel, so such
      // a window is rejected outright.
      if (counterSize < patternSize) {
         return Float.POSITIVE_INFINITY;
      } else {
         float unitBarWidth = (float)counterSize / (float)patternSize;
         float totalVariance = 0.0F;

         for(int x = 0; x < total; ++x) {
            int counter = counters[x];
            int patternCount = pattern[x];
            float scaledPattern = (float)patternCount * unitBarWidth;
            float variance = (float)counter > scaledPattern ? (float)counter - scaledPattern : scaledPattern - (float)counter;
            // Any single run that is off by more than 0.8 of a unit rejects the window, whatever
            // the average is.
            if (variance > unitBarWidth * 0.8F) {
               return Float.POSITIVE_INFINITY;
            }

            totalVariance += variance;
         }

         // The score is normalized by total pixels. For example, runs 18,2,2,2,2,2,2,6 against the
         // first ratios give a unit of 36/17 ≈ 2.12. The deviations are 1.06, six of 0.12 and one
         // of 0.35, summing to about 2.12, so the score is about 0.059, well under
         // findRatioBounds' 0.42 limit.
         return totalVariance / (float)counterSize;
      }
   }
}
