package entities;

public class FollowedChannel {
}
