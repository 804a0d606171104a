package entities;

public class LikeStatus {
}
