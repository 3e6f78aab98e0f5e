#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_time;
// Rain: bright streaks fall over the picture.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float streak = step(0.97, fract(sin(floor(v_texCoords.x * 80.0) * 12.9898) * 43758.5453 + v_texCoords.y + u_time));
	gl_FragColor = v_color * vec4(mix(c.rgb, vec3(0.2, 1.0, 0.3), streak), c.a);
}
