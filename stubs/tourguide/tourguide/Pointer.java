// Stand-in for TourGuide's Pointer: when set, a white dot marks the centre of the target.
package tourguide.tourguide;

public class Pointer {
}
