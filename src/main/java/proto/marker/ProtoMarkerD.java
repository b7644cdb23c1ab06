package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerD extends com.google.protobuf.MessageLiteOrBuilder {
}
